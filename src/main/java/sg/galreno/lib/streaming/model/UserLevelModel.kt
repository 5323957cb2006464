package sg.galreno.lib.streaming.model

data class UserLevelModel(
        val userId: Int,
        val userName: String,
        val userVipLevel: Int,
        val userLevel: Int
)
