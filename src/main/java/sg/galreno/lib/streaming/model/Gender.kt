/*
 * Models a user's gender as three constants that Gson reads from JSON names, fromValue reads from
 * plain strings, and the getters turn into a drawable ID or boolean checks.
 */
package sg.galreno.lib.streaming.model

import com.knockknock.live.R
import com.google.gson.annotations.SerializedName

enum class Gender(val value: String) {
    @SerializedName("Male")
    MALE("Male"),

    @SerializedName("Female")
    Female("Female"),

    /**
     * The alternate name makes Gson read an empty JSON string as Secret too.
     */
    @SerializedName(value = "Secret", alternate = [""])
    Secret("Secret");

    val genderIcon: Int
        get() {
            // Secret leaves this at 0, so it yields no drawable.
            var resourceId: Int = 0
            when (this) {
                MALE -> resourceId = R.drawable.bls_ic_gender_male
                Female -> resourceId = R.drawable.bls_ic_gender_female
                Secret -> {}
            }

            return resourceId
        }

    val isMale: Boolean
        get() {
            return this == Gender.MALE
        }

    val isFemale: Boolean
        get() {
            return this == Female
        }

    val isSecret: Boolean
        get() {
            return this == Secret
        }

    companion object {
        @JvmStatic
        fun fromValue(value: String?): Gender {
            // Matching is exact and case-sensitive, so "male", null or any other text yields
            // Secret.
            return if (value == "Male") Gender.MALE else if (value == "Female") Female else Secret
        }
    }
}
