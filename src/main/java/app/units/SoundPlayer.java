/*
 * Loads two raw sound resources into a one-stream SoundPool and plays either one on demand. Each
 * play stores the returned stream ID in currentStreamId, and pause, resume and stop act on that
 * ID, so they always target the most recent play. The constructor uses the builder API with
 * sonification attributes on Lollipop and later, and the legacy constructor on the music stream
 * otherwise.
 */
package app.units;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import br.com.seldemex.android.apps.modernpte.R;

public class SoundPlayer {

    public final SoundPool pool;
    public final SparseIntArray soundIds;
    /**
     * Zero until the first play; SoundPool.play also returns 0 when it fails, and pause, resume
     * and stop then get that 0.
     */
    public int currentStreamId;

    public SoundPlayer(final Context CONTEXT) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final AudioAttributes ATTRIBUTES
                    = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            this.pool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(ATTRIBUTES)
                    .build();
        } else {
            this.pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        // Keys 0 and 1 map to the pool's sample IDs. Loading is asynchronous, so a play issued
        // before a sample has finished loading can produce no sound.
        this.soundIds = new SparseIntArray(2);
        this.soundIds.put(0, this.pool.load(CONTEXT, R.raw.break_vase, 1));
        this.soundIds.put(1, this.pool.load(CONTEXT, R.raw.xylophone, 1));
    }

    public void playBreakVase() {
        // The arguments are full left and right volume, priority 1, no loop and normal rate;
        // playXylophone differs only in the sample key.
        this.currentStreamId = this.pool.play(this.soundIds.get(0), 1, 1, 1, 0, 1);
    }

    public void playXylophone() {
        this.currentStreamId = this.pool.play(this.soundIds.get(1), 1, 1, 1, 0, 1);
    }

    public void pause() {
        this.pool.pause(this.currentStreamId);
    }

    public void resume() {
        this.pool.resume(this.currentStreamId);
    }

    public void stop() {
        this.pool.stop(this.currentStreamId);
    }
}
