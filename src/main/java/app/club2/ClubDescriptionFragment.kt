/*
 * Sets up the club description screen: tabs over two pages, a banner image and an app bar offset
 * listener. onCreateView inflates the layout, checks that four views exist and wraps them in the
 * binding. onViewCreated builds the pager, tabs and banner only when the host activity is a
 * ClubModelProvider with a non-null model. onDestroyView undoes that setup. The listener is kept
 * in a field so the view can be torn down without leaving it attached to the app bar.
 */
package app.club2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import app.fragment.BaseFragment
import app.ui.binding.ChatDialogBinding
import app.util.media.ImageLoader

class ClubDescriptionFragment : BaseFragment() {
    companion object {
        /** Read by the Java observers and listeners of this screen; 0. */
        const val DEFAULT_PAGE = 0
    }


    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: ChatDialogBinding? = null

    /**
     * Assigned only in onViewCreated, after the binding exists, and removed from the app bar in
     * onDestroyView.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Assigned only when the host supplies a model; otherwise it stays uninitialized.
     */
    private lateinit var eventDescriptionPageAdapter: ClubDescriptionPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_club_description_, container, false)

        val appBar = view.findViewById<AppBarLayout>(R.id.appbar)

        // Each required view is checked in turn. The first one missing throws a
        // NullPointerException that names its resource, for example "Missing required view with
        // ID: " followed by the viewPager resource name.
        if (appBar != null) {

            val bannerImage = view.findViewById<AppCompatImageView>(R.id.bannerImage)

            if (bannerImage != null) {

                val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)

                if (tabLayout != null) {

                    val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)

                    if (viewPager != null) {

                        // The layout's root must be a CoordinatorLayout, or this cast throws
                        // ClassCastException.
                        binding = ChatDialogBinding(
                            view as CoordinatorLayout, appBar, bannerImage, tabLayout, viewPager
                        )

                        return view
                    } else {

                        throw NullPointerException(
                            ("Missing required view with ID: ").plus(
                                view.resources.getResourceName(
                                    R.id.viewPager
                                )
                            )
                        )
                    }
                } else {

                    throw NullPointerException(
                        ("Missing required view with ID: ").plus(
                            view.resources.getResourceName(
                                R.id.tabLayout
                            )
                        )
                    )
                }
            } else {

                throw NullPointerException(
                    ("Missing required view with ID: ").plus(
                        view.resources.getResourceName(
                            R.id.bannerImage
                        )
                    )
                )
            }
        } else {

            throw NullPointerException(
                ("Missing required view with ID: ").plus(
                    view.resources.getResourceName(
                        R.id.appbar
                    )
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val listener = offsetListener

        listener?.also {

            // offsetListener is set only after the binding exists, so the binding is expected to
            // be present whenever a listener is stored.
            binding!!.appbar.removeOnOffsetChangedListener(it)
        }

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the host activity does not implement ClubModelProvider, or its model is null, none of
        // the pager, tabs, banner or listener is set up.
        val provider = activity as? ClubModelProvider

        provider?.also {

            val model = it.clubModel

            model?.also {

                val descriptionGifterHtml = it.descriptionGifterHtml

                // The HTML text replaces the plain description only when it is non-null and
                // non-empty; otherwise descriptionGifter keeps its current value.
                if (descriptionGifterHtml == null || descriptionGifterHtml.isEmpty()) {
                } else {

                    it.descriptionGifter = it.descriptionGifterHtml
                }

                val descriptionKJHtml = it.descriptionKJHtml

                // Same rule for the KJ description: an empty or null HTML value leaves
                // descriptionKJ unchanged.
                if (descriptionKJHtml == null || descriptionKJHtml.isEmpty()) {
                } else {

                    it.descriptionKJ = it.descriptionKJHtml
                }

                eventDescriptionPageAdapter = ClubDescriptionPagerAdapter(this)

                binding!!.run {

                    val viewPager = this.viewPager

                    viewPager.adapter = eventDescriptionPageAdapter

                    // Swiping is disabled, so pages change only through tab taps handled by the
                    // mediator.
                    viewPager.isUserInputEnabled = false

                    // With only two pages, a limit of 1 keeps both page fragments created once the
                    // pager lays out.
                    viewPager.offscreenPageLimit = 1

                    tabLayout.run {

                        TabLayoutMediator(this,
                            viewPager
                        ) { tab, position ->

                            when (position) {
                                // Positions match the adapter's order: 0 is the description
                                // container and 1 is the leaderboard.
                                0 -> tab.setText(R.string.description)
                                1 -> tab.setText(R.string.leaderboard)
                            }
                        }.attach()
                    }

                    ImageLoader.loadGiftImage(
                        bannerImage, it.topImage
                    )

                    // The listener is stored before it is registered so that onDestroyView can
                    // remove the same instance.
                    val listener = AppBarOffsetListener(this@ClubDescriptionFragment)

                    offsetListener = listener

                    appbar.addOnOffsetChangedListener(listener)
                }
            }
        }


    }
}
