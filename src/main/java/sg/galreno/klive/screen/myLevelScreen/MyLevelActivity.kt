package sg.galreno.klive.screen.myLevelScreen

import android.os.Bundle
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearSnapHelper
import app.levels.BackPressHandler
import app.levels.CenterItemListener
import app.levels.GiftDialogOpener
import app.levels.GiftLevelsFetcher
import app.levels.LevelScrollListener
import app.levels.MyLevelFetcher
import app.levels.MyLevelObserver
import app.levels.MyLevelViewModel
import app.gift.level.LevelTabAdapter
import app.result.Result
import app.ui.binding.LevelBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.customview.recyclerview.ProminentLayoutManager
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.MyLevelModel
import sg.galreno.lib.streaming.model.UserModel

/**
 * The signed-in user's level with the points to the next one, and a row of levels whose middle
 * one shows the gift it unlocks.
 */
class MyLevelActivity : BaseDrMaviActivity() {

    val viewModel: MyLevelViewModel by viewModel()

    lateinit var binding: LevelBinding
    lateinit var adapter: LevelTabAdapter
    lateinit var layoutManager: ProminentLayoutManager
    val snapHelper = LinearSnapHelper()
    @JvmField var user: UserModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_level)
        binding = LevelBinding.bind(findViewById(android.R.id.content))
        binding.toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressHandler(this))
        binding.toolbar.setCenterTitle(R.string.profile_my_level)
        binding.btnHowToUnlock.setOnClickListener(GiftDialogOpener(this))
        user = viewModel.currentUser

        adapter = LevelTabAdapter(ArrayList(), user?.level ?: 0, LevelScrollListener(this))
        layoutManager = ProminentLayoutManager(this).apply { centerChangedListener = CenterItemListener(this@MyLevelActivity) }
        binding.levelList.layoutManager = layoutManager
        binding.levelList.adapter = adapter
        snapHelper.attachToRecyclerView(binding.levelList)
        // Half the row's (the screen's) width on each side lets every level, the first and the last too, reach its middle.
        resources.displayMetrics.widthPixels.let { binding.levelList.setPaddingRelative(it / 2, 0, it / 2, 0) }

        // The level gifts are fetched once my level is in, so that the row centres the level reached, not the one cached.
        liveData<Result<MyLevelModel>> { MyLevelFetcher(viewModel).fetch(this); GiftLevelsFetcher(viewModel).fetch() }.observe(this, MyLevelObserver(this, 0))
        viewModel.levels.observe(this, MyLevelObserver(this, 1))
    }

    fun getLevelName(level: Int): String = getString(R.string.profile_level_name, level)

    /** Redraws the level row for its new middle item (CenterItemListener picks it), after the layout that moved it. */
    fun onCenterPositionChanged(position: Int) {
        binding.levelList.post { adapter.notifyDataSetChanged() }
    }

    fun bindSelectedLevel(item: GiftItemModel?) {
        binding.tvSelectedLevel.text = item?.let { getLevelName(it.currentLevel) }.orEmpty()
    }

    /** Puts the given level at the row's start edge, from where MyLevelObserver's CenterScrollRunnable moves it to the middle. */
    fun selectLevel(position: Int) {
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    fun showSelectedLevel(item: GiftItemModel?) = bindSelectedLevel(item)

    companion object {
        const val NONE = 0
        const val defaultIndex = 0
    }
}
