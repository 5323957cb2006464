/*
 * Mutable holder of three integer offsets and a rotation, which starts null.
 */
package transform;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

public class Transform {
    public int offsetX;
    public int offsetY;
    public int offsetZ;
    public BytedEffectConstants.Rotation rotation;
}
