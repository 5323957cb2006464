package app.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode

/**
 * The app's request manager: Glide.with hands out this class, as the app's Glide module asks
 * (see com.bumptech.glide.GeneratedAppGlideModuleImpl).
 */
class GlideRequests(glide: Glide, lifecycle: Lifecycle, treeNode: RequestManagerTreeNode, context: Context) :
    RequestManager(glide, lifecycle, treeNode, context)
