// Stand-in for ARCore (a device): a rigid transform, a translation and a rotation quaternion (x, y, z, w).
package com.google.ar.core;

public final class Pose {

    private final float[] translation;
    private final float[] rotation;

    public Pose(float[] translation, float[] rotation) {
        this.translation = translation.clone();
        this.rotation = rotation.clone();
    }

    public static Pose makeTranslation(float tx, float ty, float tz) {
        return new Pose(new float[] {tx, ty, tz}, new float[] {0, 0, 0, 1});
    }

    /** Returns this * rhs: rhs applied first, then this. */
    public Pose compose(Pose rhs) {
        float[] q = rotation;
        float[] r = rhs.rotation;
        float[] t = rotate(q, rhs.translation);
        return new Pose(
                new float[] {translation[0] + t[0], translation[1] + t[1], translation[2] + t[2]},
                new float[] {
                        q[3] * r[0] + q[0] * r[3] + q[1] * r[2] - q[2] * r[1],
                        q[3] * r[1] - q[0] * r[2] + q[1] * r[3] + q[2] * r[0],
                        q[3] * r[2] + q[0] * r[1] - q[1] * r[0] + q[2] * r[3],
                        q[3] * r[3] - q[0] * r[0] - q[1] * r[1] - q[2] * r[2]});
    }

    public float tx() {
        return translation[0];
    }

    public float ty() {
        return translation[1];
    }

    public float tz() {
        return translation[2];
    }

    public float[] getRotationQuaternion() {
        return rotation.clone();
    }

    /** Writes the 4x4 column-major matrix of this pose at dest[offset]. */
    public void toMatrix(float[] dest, int offset) {
        float x = rotation[0], y = rotation[1], z = rotation[2], w = rotation[3];
        float[] m = {
                1 - 2 * (y * y + z * z), 2 * (x * y + w * z), 2 * (x * z - w * y), 0,
                2 * (x * y - w * z), 1 - 2 * (x * x + z * z), 2 * (y * z + w * x), 0,
                2 * (x * z + w * y), 2 * (y * z - w * x), 1 - 2 * (x * x + y * y), 0,
                translation[0], translation[1], translation[2], 1};
        System.arraycopy(m, 0, dest, offset, 16);
    }

    /** v' = v + 2w(u x v) + 2u x (u x v), with u the vector part of q. */
    private static float[] rotate(float[] q, float[] v) {
        float cx = q[1] * v[2] - q[2] * v[1];
        float cy = q[2] * v[0] - q[0] * v[2];
        float cz = q[0] * v[1] - q[1] * v[0];
        return new float[] {
                v[0] + 2 * (q[3] * cx + q[1] * cz - q[2] * cy),
                v[1] + 2 * (q[3] * cy + q[2] * cx - q[0] * cz),
                v[2] + 2 * (q[3] * cz + q[0] * cy - q[1] * cx)};
    }
}
