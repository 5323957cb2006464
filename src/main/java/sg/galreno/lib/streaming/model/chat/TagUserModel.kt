package sg.galreno.lib.streaming.model.chat

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

/***
 * Tagging user model
 ***/
class TagUserModel(
    @SerializedName("displayName") var displayName: String,
    @SerializedName("userName") var userName: String
) : ListItem
