// Stand-in for Sceneform (a renderer): a rotation quaternion with the maths the app calls.
package com.google.ar.sceneform.math;

public class Quaternion {

    public float x;
    public float y;
    public float z;
    public float w = 1;

    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    /** The inverse of a unit quaternion. */
    public Quaternion inverted() {
        return new Quaternion(-x, -y, -z, w);
    }

    public Vector3 rotateVector(Vector3 v) {
        Vector3 u = new Vector3(x, y, z);
        Vector3 c = Vector3.cross(u, v);
        return Vector3.add(v, Vector3.add(c.scaled(2 * w), Vector3.cross(u, c).scaled(2)));
    }

    /**
     * The rotation that turns a node's +Z axis (the side a view shows) towards forward, with its
     * +Y axis as close to up as possible.
     */
    public static Quaternion lookRotation(Vector3 forward, Vector3 up) {
        Vector3 zAxis = forward.normalized();
        Vector3 xAxis = Vector3.cross(up, zAxis);
        if (xAxis.length() < 1e-6f) {
            // forward is parallel to up: any axis across it will do.
            xAxis = Vector3.cross(Math.abs(zAxis.z) < 0.9f ? new Vector3(0, 0, 1) : new Vector3(1, 0, 0), zAxis);
        }
        xAxis = xAxis.normalized();
        Vector3 yAxis = Vector3.cross(zAxis, xAxis);
        float trace = xAxis.x + yAxis.y + zAxis.z;
        if (trace > 0) {
            float s = (float) Math.sqrt(trace + 1) * 2;
            return new Quaternion((yAxis.z - zAxis.y) / s, (zAxis.x - xAxis.z) / s, (xAxis.y - yAxis.x) / s, s / 4);
        } else if (xAxis.x > yAxis.y && xAxis.x > zAxis.z) {
            float s = (float) Math.sqrt(1 + xAxis.x - yAxis.y - zAxis.z) * 2;
            return new Quaternion(s / 4, (yAxis.x + xAxis.y) / s, (zAxis.x + xAxis.z) / s, (yAxis.z - zAxis.y) / s);
        } else if (yAxis.y > zAxis.z) {
            float s = (float) Math.sqrt(1 + yAxis.y - xAxis.x - zAxis.z) * 2;
            return new Quaternion((yAxis.x + xAxis.y) / s, s / 4, (zAxis.y + yAxis.z) / s, (zAxis.x - xAxis.z) / s);
        } else {
            float s = (float) Math.sqrt(1 + zAxis.z - xAxis.x - yAxis.y) * 2;
            return new Quaternion((zAxis.x + xAxis.z) / s, (zAxis.y + yAxis.z) / s, s / 4, (xAxis.y - yAxis.x) / s);
        }
    }
}
