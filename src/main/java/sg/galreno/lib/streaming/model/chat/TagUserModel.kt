package sg.galreno.lib.streaming.model.chat

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as JsonField

/***
 * Tagging user model
 ***/
class TagUserModel(
    @JsonField("displayName") var displayName: String,
    @JsonField("userName") var userName: String
) : ListItem
