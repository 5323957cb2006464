package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A ViewType delegate class which is responsible to create, bind, and determine if it was for a view type
 */
abstract class ViewTypeDelegate<T> {
    /**
     * Method that will determine if this delegate class was meant for the viewType at a particular adapter position
     *
     * @return True if this delegate was meant for the viewType at the adapter position
     */
    abstract fun isForViewType(item: T, position: Int): Boolean

    /**
     * Method that will create the ViewHolder assets depending on this delegate's viewType
     *
     * @return The ViewHolder that holds the assets for the viewType
     */
    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * Method that will bind the ViewHolder assets depending on this delegate's viewType
     */
    abstract fun onBindViewHolder(
        item: T,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    )
}
