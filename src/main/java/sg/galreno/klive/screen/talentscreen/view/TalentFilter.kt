package sg.galreno.klive.screen.talentscreen.view

/** The talents screen's tabs: code 1 lists approved talents, code 2 expired ones. */
enum class TalentFilter(val code: Int) {
    APPROVED(1),
    EXPIRED(2)
}
