/*
 * Holds a post change event: an untyped payload, the kind of change and the screen that raised it.
 * The edited section and origin screen default to null, and postId and list position default to
 * -1.
 */
package sg.galreno.lib.streaming.model

data class PostEventWrapper(
    val data: Any,
    val eventType: EventType,
    val whereMadeEvent: RelatedScreens,
    val sectionEdited: SectionEdited? = null,
    val postId: Int = -1,
    val openedFromScreen: RelatedScreens? = null,
    val positionInListInOpenedScreen: Int = -1
) {
    enum class EventType {
        ADD_POST,
        EDIT_POST,
        DELETE_POST,
        NONE
    }

    enum class SectionEdited {
        SECTION_LIKE, SECTION_VIEW, SECTION_COMMENT, SECTION_REPORT, SECTION_CONTENT
    }

    enum class RelatedScreens {
        WALL_FEED,
        PROFILE_LIST,
        POST_SCREEN,
        EDIT_POST_SCREEN,
        POST_DETAIL,
        COMMENT_SCREEN,
        KNOK_KNOK_SCREEN,
        NONE
    }

    /**
     * Groups a comment count with a list of comments; because data is typed Any, it can be carried
     * there.
     */
    class UpdateCommentPayload(
        val commentCount: Int,
        val twoLastComments: List<ItemClassComments>
    )
}
