package sg.galreno.klive.screen.achievementbroad

import android.os.Bundle
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.achievement.AchievementAdapter
import app.achievement.AchievementBoardBackAction
import app.achievement.AchievementBoardPageListener
import app.achievement.AchievementBoardViewModel
import app.achievement.ScreenResultObserver
import app.achievement.getUserAchievement
import app.result.Result
import app.ui.binding.AchievementBoardBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * The achievements of one user (extra USER_ID, else the signed-in user), twenty a page.
 */
class AchievementBoardActivity : BaseDrMaviActivity() {

    private val viewModel: AchievementBoardViewModel by viewModel()

    lateinit var binding: AchievementBoardBinding
    @JvmField var adapter: AchievementAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement_board)
        binding = AchievementBoardBinding.bind(findViewById(android.R.id.content))
        binding.toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back, AchievementBoardBackAction(this))
        binding.toolbar.setCenterTitle(R.string.profile_achievement)
        viewModel.userId = intent.getIntExtra("USER_ID", viewModel.userId)

        adapter = AchievementAdapter(binding.recyclerView).apply {
            setLoadMoreListener(AchievementBoardPageListener(this@AchievementBoardActivity))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        loadAchievementPage(1)
    }

    /** Pages count from 1; only an empty first page shows the empty state. */
    fun loadAchievementPage(page: Int) {
        liveData<Result<*>?> { getUserAchievement(this, viewModel, page) }
            .observe(this, ScreenResultObserver(this, page))
    }
}
