package sg.galreno.klive.screen.vipScreen.vipcontainer

/**
 * The VIP levels a user can reach, in order: VIP1 is level 1, VIP12 level 12.
 */
enum class VipCode(val level: Int) {
    VIP1(1), VIP2(2), VIP3(3), VIP4(4), VIP5(5), VIP6(6),
    VIP7(7), VIP8(8), VIP9(9), VIP10(10), VIP11(11), VIP12(12),
}
