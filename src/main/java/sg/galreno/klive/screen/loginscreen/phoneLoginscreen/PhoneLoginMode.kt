package sg.galreno.klive.screen.loginscreen.phoneLoginscreen

/**
 * Why the phone screens run: MODE_NEW signs a new number up, MODE_EDIT resets the password of a
 * known one. The screens pass it on as its ordinal, so MODE_NEW stays first.
 */
enum class PhoneLoginMode {
    MODE_NEW,
    MODE_EDIT
}
