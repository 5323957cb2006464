/*
 * Full-screen, frameless dialog that pages through a list of PrivilegeModel entries. onCreateView
 * wraps the exit, left and right buttons and a ViewPager2 in a ChatDialogBinding. onViewCreated
 * then reads "list_vip" and "current_position" from the arguments, attaches a TabPagerAdapter and
 * wires the buttons. onStart stretches the window, and onDestroyView clears the binding.
 */
package vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.gift.holder.DispatchClickListener
import app.talent.ClickDispatcher
import app.ui.binding.ChatDialogBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import leaderboard.TabPagerAdapter
import sg.galreno.lib.streaming.model.PrivilegeModel

class VipPagerFragment : DialogFragment() {

    companion object {
        const val viewType = 0
    }

    var binding: ChatDialogBinding? = null

    lateinit var vipPagerAdapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // theme resolves to the getTheme override, so the dialog uses ChatInputPopup without a
        // frame.
        setStyle(STYLE_NO_FRAME, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_vip_pager_detail, container, false)
        // Id of the first required child that is missing, for the error message
        var missingId = R.id.actionExit
        // missingId moves before each lookup, so the exception names the first child that was not
        // found.
        val actionExit = ViewBindings.findChildViewById(rootView, R.id.actionExit) as ImageButton?
        if (actionExit != null) {
            missingId = R.id.actionLeft
            val actionLeft = ViewBindings.findChildViewById(rootView, R.id.actionLeft) as ImageButton?
            if (actionLeft != null) {
                missingId = R.id.actionRight
                val actionRight = ViewBindings.findChildViewById(rootView, R.id.actionRight) as ImageButton?
                if (actionRight != null) {
                    missingId = R.id.viewPager
                    val viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager) as ViewPager2?
                    if (viewPager != null) {
                        // The casts in onViewCreated depend on which child this call puts in each
                        // slot: the pager goes third and actionRight fourth.
                        binding = ChatDialogBinding(rootView as ConstraintLayout, actionExit, actionLeft, viewPager, actionRight)
                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getTheme(): Int = R.style.ChatInputPopup

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Runs on every start, making the dialog window match its parent in both width and
            // height.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the first page when no arguments are set.
        val currentPosition = arguments?.getInt("current_position") ?: 0
        arguments?.run {
            // If "list_vip" is missing, no adapter is attached and the pager stays empty.
            getParcelableArrayList<PrivilegeModel>("list_vip")
        }?.let { list ->
            vipPagerAdapter = TabPagerAdapter(list, this)
            (binding!!.thirdView as ViewPager2).apply {
                adapter = vipPagerAdapter
                // Keeps one page built on each side of the current one.
                offscreenPageLimit = 1
                // Called after the adapter is set so the position refers to the list's pages;
                // false jumps there without the scroll animation.
                setCurrentItem(currentPosition, false)
            }
        }
        // Buttons are wired whether or not a list was supplied: secondView's listener gets the
        // binding, firstView's gets this fragment, and fourthView's gets both.
        binding!!.apply {
            (secondView as ImageButton).setOnClickListener(DispatchClickListener(this))
            (fourthView as ImageButton).setOnClickListener(ClickDispatcher(this, this@VipPagerFragment))
            (firstView as ImageButton).setOnClickListener(DispatchClickListener(this@VipPagerFragment))
        }
    }
}
