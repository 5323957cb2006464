/*
 * Builds a SoundPool for game sound effects, loads sixteen sounds into it during construction, and
 * stops tracked streams on demand. The init block passes each sound field's starting number, along
 * with this manager and the pool, to SoundLoader.load, and keeps the returned value in that field.
 * openSoundFile turns such a value back into an asset descriptor under Minigame/sounds by matching
 * it against the current fields. stopAllSounds walks fourteen stream-ID fields and stops each
 * non-null one on the pool. The sound and stream fields are public vars, so callers can overwrite
 * them after loading.
 */
package app.sound

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.SoundPool

class SoundManager(val context: Context) {
    /**
     * Tagged as game sonification, and declared before soundPool because property initializers run
     * in order and the pool's builder reads this value.
     */
    var audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()

    /**
     * Allows up to 16 streams at once. The type is nullable, but the builder returns a pool here,
     * and init depends on that through !!.
     */
    var soundPool: SoundPool? = SoundPool.Builder()
        .setMaxStreams(16)
        .setAudioAttributes(audioAttributes)
        .build()

    var soundEnabled = true

    // Sound IDs
    var openProfileSoundId = 1
    var paySoundId = 2
    var chipTossSoundId = 3
    var rollingSoundId = 4
    var countDownSoundId = 5
    var breakSoundId = 6
    var holderUpSoundId = 7
    var rollingStopSoundId = 8
    var openResultSoundId = 9
    var resultSoundId = 10
    var openGameSoundId = 11
    var bet1SoundId = 12
    var bet2SoundId = 13
    var bet3SoundId = 14
    var bet4SoundId = 15
    var diamondSoundId = 16

    // Stream IDs
    var activeStreamId1: Int? = 0
    var activeStreamId2: Int? = 0
    var activeStreamId3: Int? = 0
    var activeStreamId4: Int? = 0
    var activeStreamId5: Int? = 0
    var activeStreamId6: Int? = 0
    var activeStreamId7: Int? = 0
    var activeStreamId8: Int? = 0
    var activeStreamId9: Int? = 0
    var activeStreamId10: Int? = 0
    var activeStreamId11: Int? = 0
    var activeStreamId12: Int? = 0
    var activeStreamId13: Int? = 0
    var activeStreamId14: Int? = 0

    /**
     * Runs after all property initializers, so the pool and the starting numbers 1 to 16 are
     * already set. If soundPool were null, let would yield null and !! would throw, failing
     * construction.
     */
    init {
        // The loads run in this order, so while one runs, the fields below it still hold their
        // starting numbers.
        openProfileSoundId = soundPool?.let { SoundLoader.load(this, openProfileSoundId, it, 1) }!!
        paySoundId = soundPool?.let { SoundLoader.load(this, paySoundId, it, 1) }!!
        chipTossSoundId = soundPool?.let { SoundLoader.load(this, chipTossSoundId, it, 1) }!!
        rollingSoundId = soundPool?.let { SoundLoader.load(this, rollingSoundId, it, 1) }!!
        countDownSoundId = soundPool?.let { SoundLoader.load(this, countDownSoundId, it, 1) }!!
        breakSoundId = soundPool?.let { SoundLoader.load(this, breakSoundId, it, 1) }!!
        holderUpSoundId = soundPool?.let { SoundLoader.load(this, holderUpSoundId, it, 1) }!!
        rollingStopSoundId = soundPool?.let { SoundLoader.load(this, rollingStopSoundId, it, 1) }!!
        openResultSoundId = soundPool?.let { SoundLoader.load(this, openResultSoundId, it, 1) }!!
        resultSoundId = soundPool?.let { SoundLoader.load(this, resultSoundId, it, 1) }!!
        openGameSoundId = soundPool?.let { SoundLoader.load(this, openGameSoundId, it, 1) }!!
        bet1SoundId = soundPool?.let { SoundLoader.load(this, bet1SoundId, it, 1) }!!
        bet2SoundId = soundPool?.let { SoundLoader.load(this, bet2SoundId, it, 1) }!!
        bet3SoundId = soundPool?.let { SoundLoader.load(this, bet3SoundId, it, 1) }!!
        bet4SoundId = soundPool?.let { SoundLoader.load(this, bet4SoundId, it, 1) }!!
        diamondSoundId = soundPool?.let { SoundLoader.load(this, diamondSoundId, it, 1) }!!
    }

    // Helper: mở sound file từ assets
    fun openSoundFile(soundId: Int): AssetFileDescriptor {
        // Branches are tried from top to bottom against the fields' current values, so if two
        // fields hold the same number the earlier branch wins. For example, a value equal to
        // rollingStopSoundId opens sfx_rolling_stop.mp3.
        return when (soundId) {
            openProfileSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_open_profile.mp3")
            paySoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_pay_out.mp3")
            chipTossSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_chip_toss.mp3")
            rollingSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_rolling.mp3")
            rollingStopSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_rolling_stop.mp3")
            countDownSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_count_down.mp3")
            breakSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_break.mp3")
            holderUpSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_holder_up.mp3")
            openResultSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_open_result.mp3")
            resultSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_result.mp3")
            openGameSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_open_game.mp3")
            bet1SoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_bet_1.mp3")
            bet2SoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_bet_2.mp3")
            bet3SoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_bet_3.mp3")
            // bet4SoundId has no branch of its own, so it and any value that matches no field open
            // sfx_bet_4.mp3 through else.
            diamondSoundId -> context.resources.assets.openFd("Minigame/sounds/sfx_diamond_collected.mp3")
            else -> context.resources.assets.openFd("Minigame/sounds/sfx_bet_4.mp3")
        }
    }

    // Stop all sounds
    fun stopAllSounds() {
        // Stream fields start at 0 rather than null, so any field that was never reassigned still
        // reaches stop with 0. A null pool makes every line a no-op.
        activeStreamId1?.let { soundPool?.stop(it) }
        activeStreamId2?.let { soundPool?.stop(it) }
        activeStreamId3?.let { soundPool?.stop(it) }
        activeStreamId4?.let { soundPool?.stop(it) }
        activeStreamId5?.let { soundPool?.stop(it) }
        activeStreamId8?.let { soundPool?.stop(it) }
        activeStreamId6?.let { soundPool?.stop(it) }
        activeStreamId7?.let { soundPool?.stop(it) }
        activeStreamId9?.let { soundPool?.stop(it) }
        activeStreamId10?.let { soundPool?.stop(it) }
        activeStreamId11?.let { soundPool?.stop(it) }
        activeStreamId12?.let { soundPool?.stop(it) }
        activeStreamId13?.let { soundPool?.stop(it) }
        activeStreamId14?.let { soundPool?.stop(it) }
    }
}
