// Stand-in for Sceneform (a renderer): a node placed at an ARCore anchor. Anchors of the stand-in
// device never move, so the node takes the anchor's pose once.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

public class AnchorNode extends Node {

    public AnchorNode(Anchor anchor) {
        Pose pose = anchor.getPose();
        float[] q = pose.getRotationQuaternion();
        localPosition = new Vector3(pose.tx(), pose.ty(), pose.tz());
        localRotation = new Quaternion(q[0], q[1], q[2], q[3]);
    }
}
