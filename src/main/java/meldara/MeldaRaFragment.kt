/*
 * Shows a VIP progress page for one selected level. onCreateView builds the view binding, and
 * onViewCreated installs a PrivilegeAdapter whose clicks open a VipPagerFragment. Each onResume
 * reads the level and a MeldaRaModel from the arguments and fills the title, the points toward the
 * next level, an animated progress bar, a level icon and that level's privilege list. onPause
 * empties the bar so the next resume animates from zero again, and onDestroyView drops the
 * binding.
 */
package meldara

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.fragment.BaseFragment
import app.ui.binding.AccountBalanceBinding
import com.knockknock.live.R
import kotlin.math.min
import sg.galreno.klive.screen.vipScreen.vipcontainer.VipCode
import sg.galreno.lib.core.view.LoadMoreRecyclerView
import sg.galreno.lib.streaming.model.PrivilegeModel
import sg.galreno.lib.streaming.model.MeldaRaModel
import vip.VipPagerFragment

class MeldaRaFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below depends on
     * running while the view exists.
     */
    private var binding: AccountBalanceBinding? = null
    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onResume, so onResume can
     * use it.
     */
    private lateinit var adapter: PrivilegeAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout root must be a NestedScrollView or the cast throws. Each required child is
        // looked up by ID, and a missing one throws a NullPointerException naming that resource.
        // The argument order has to match the AccountBalanceBinding constructor.
        return inflater.inflate(R.layout.fragment_vip, container, false).also { root ->
            binding = AccountBalanceBinding(
                root as NestedScrollView,
                root.findViewById<LinearLayoutCompat>(R.id.layoutListVip)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.layoutListVip))
                    ),
                root.findViewById<AppCompatTextView>(R.id.leveling)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.leveling))
                    ),
                root.findViewById<ProgressBar>(R.id.progress)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.progress))
                    ),
                root.findViewById<LoadMoreRecyclerView>(R.id.recyclerView)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.recyclerView))
                    ),
                root.findViewById<AppCompatTextView>(R.id.txtContent)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.txtContent))
                    ),
                root.findViewById<AppCompatTextView>(R.id.txtEnd)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.txtEnd))
                    ),
                root.findViewById<AppCompatTextView>(R.id.txtPercent)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.txtPercent))
                    ),
                root.findViewById<AppCompatTextView>(R.id.txtStart)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.txtStart))
                    ),
                root.findViewById<AppCompatTextView>(R.id.txtVipPoint)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.txtVipPoint))
                    ),
                root.findViewById<View>(R.id.verticalLine)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.verticalLine))
                    ),
                root.findViewById<AppCompatImageView>(R.id.vipIcon)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.vipIcon))
                    ),
                root.findViewById<CardView>(R.id.vipParent)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.vipParent))
                    )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references, since the fragment can outlive its view.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding!!.progress.progress = 0
    }

    override fun onResume() {
        super.onResume()
        // Bundle.getInt also yields 0 for a missing key, so an absent "vip_index" lands on
        // DEFAULT_INDEX either way.
        val selectedLevel = arguments?.getInt("vip_index") ?: DEFAULT_INDEX
        // Without a stored model the method returns here and the views keep their previous
        // contents.
        val store = arguments?.getParcelable<MeldaRaModel>("vip_store") ?: return
        store.vipModels.first { it.id == store.userVipLevel }
        val userVipPoints = store.userVipPoints

        // For example, selectedLevel 3 gives the vip string followed by " 3", while level 0 gives
        // the vip string followed by a lone space.
        binding!!.leveling.text = getString(R.string.vip).plus(
            " ${if (selectedLevel == DEFAULT_INDEX) "" else selectedLevel}"
        )
        // The page describes the next level. Level 3 reads index 4, so vipModels needs at least
        // selectedLevel + 2 entries or this throws IndexOutOfBoundsException.
        val levelInfo = store.vipModels[selectedLevel + 1]
        val levelRequired = levelInfo.points
        binding!!.txtEnd.text = getString(R.string.vip).plus(" ${selectedLevel + 1}")
        binding!!.txtVipPoint.text = "$userVipPoints/$levelRequired"
        // At level 11 the end label shows a grey crown instead of the "vip 12" text.
        if (selectedLevel == 11) {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_crown_grey)
            drawable?.apply {
                // setCompoundDrawables draws nothing without bounds, so a fixed 60 by 45 pixel
                // size is set first.
                setBounds(0, 0, 60, 45)
            }
            binding!!.txtEnd.setCompoundDrawables(drawable, null, null, null)
            binding!!.txtEnd.text = ""
        }
        // Float division truncated to an int, so 450 of 600 points gives 75. A total above the
        // requirement, such as 900 of 600, gives 150, which the min below caps at the bar's max.
        val percentage = (userVipPoints.toFloat() / levelRequired * 100).toInt()
        // Animates the bar from 0 to the capped percentage over one second.
        val animator = ObjectAnimator.ofInt(
            binding!!.progress, "progress", 0, min(
                percentage,
                binding!!.progress.max
            )
        )
        animator.duration = 1000
        animator.start()
        // Looks up the code for the next level. If no code matches, the icon keeps whatever it
        // showed before.
        val currentLevel = VipCode.values().find {
            it.level == selectedLevel + 1
        }
        if (currentLevel != null) {
            // Levels 1–3, 4–6 and 7–9 each share one image. Higher levels are told apart by their
            // position in VipCode, and any other match falls to the last image.
            when {
                currentLevel.level < 4 -> binding!!.vipIcon.setImageResource(R.drawable.img_vip_type1)
                currentLevel.level < 7 -> binding!!.vipIcon.setImageResource(R.drawable.img_vip_type2)
                currentLevel.level < 10 -> binding!!.vipIcon.setImageResource(R.drawable.img_vip_type3)
                // the eleventh and twelfth codes of VipCode
                currentLevel.ordinal == 10 -> binding!!.vipIcon.setImageResource(R.drawable.img_vip_type4)
                currentLevel.ordinal == 11 -> binding!!.vipIcon.setImageResource(R.drawable.img_vip_type5)
                else -> binding!!.vipIcon.setImageResource(R.drawable.img_vip_type6)
            }
        }
        // Replaces the whole list with the next level's privileges, so a full refresh is signalled
        // rather than per-item changes.
        adapter.items = store.vipModels[selectedLevel + 1].privileges.toMutableList()
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding!!.recyclerView
        // The tag check keeps repeated taps from stacking a second pager dialog while one is
        // already attached.
        adapter = PrivilegeAdapter(recyclerView, mutableListOf()) { position, items ->
            if (parentFragmentManager.findFragmentByTag(VipPagerFragment::class.java.name) == null) {
                VipPagerFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("list_vip", items as ArrayList<PrivilegeModel>)
                        putInt("current_position", position)
                    }
                }.show(parentFragmentManager, VipPagerFragment::class.java.name)
            }
        }
        recyclerView.setAdapter(adapter)
    }

    companion object {
        /**
         * Level 0 is the base level, whose title shows no number.
         */
        const val DEFAULT_INDEX = 0
    }
}
