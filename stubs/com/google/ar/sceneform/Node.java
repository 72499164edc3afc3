// Stand-in for Sceneform (a renderer): a node of the scene graph, with its local transform and its
// renderable. A node is active while it is enabled and in the scene: it gets onActivate once it
// becomes active and onUpdate on each frame while it is.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

import java.util.ArrayList;

public class Node extends NodeParent {

    private NodeParent parent;
    private String name;
    private Renderable renderable;
    private boolean enabled = true;
    private boolean active;
    Vector3 localPosition = new Vector3();
    Quaternion localRotation = new Quaternion();
    private Vector3 localScale = new Vector3(1, 1, 1);

    /**
     * No check stops a node from becoming its own parent or a child of its own descendant, unlike
     * Sceneform, which rejects such a parent with an exception.
     */
    public void setParent(NodeParent parent) {
        if (this.parent != null) {
            this.parent.children.remove(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
        updateActive();
    }

    public Scene getScene() {
        if (parent instanceof Scene) {
            return (Scene) parent;
        }
        return parent instanceof Node ? ((Node) parent).getScene() : null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateActive();
    }

    public Vector3 getLocalScale() {
        return new Vector3(localScale.x, localScale.y, localScale.z);
    }

    public void setLocalScale(Vector3 scale) {
        localScale = new Vector3(scale.x, scale.y, scale.z);
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = new Vector3(position.x, position.y, position.z);
    }

    public Vector3 getWorldPosition() {
        if (!(parent instanceof Node)) {
            return new Vector3(localPosition.x, localPosition.y, localPosition.z);
        }
        Node node = (Node) parent;
        Vector3 scale = node.worldScale();
        Vector3 scaled = new Vector3(localPosition.x * scale.x, localPosition.y * scale.y, localPosition.z * scale.z);
        return Vector3.add(node.getWorldPosition(), node.worldRotation().rotateVector(scaled));
    }

    public void setWorldRotation(Quaternion rotation) {
        localRotation = parent instanceof Node
                ? Quaternion.multiply(((Node) parent).worldRotation().inverted(), rotation)
                : rotation;
    }

    public void onActivate() {
    }

    public void onUpdate(FrameTime frameTime) {
    }

    void updateActive() {
        boolean nowActive = enabled && getScene() != null && (!(parent instanceof Node) || ((Node) parent).active);
        if (nowActive == active) {
            return;
        }
        active = nowActive;
        // Only activation is signalled here: a node that turns inactive gets no call, unlike
        // Sceneform, which calls onDeactivate on it.
        if (active) {
            onActivate();
        }
        for (Node child : new ArrayList<>(children)) {
            child.updateActive();
        }
    }

    void dispatchUpdate(FrameTime frameTime) {
        if (!active) {
            return;
        }
        onUpdate(frameTime);
        for (Node child : new ArrayList<>(children)) {
            child.dispatchUpdate(frameTime);
        }
    }

    private Quaternion worldRotation() {
        return parent instanceof Node ? Quaternion.multiply(((Node) parent).worldRotation(), localRotation) : localRotation;
    }

    private Vector3 worldScale() {
        if (!(parent instanceof Node)) {
            return localScale;
        }
        Vector3 scale = ((Node) parent).worldScale();
        return new Vector3(scale.x * localScale.x, scale.y * localScale.y, scale.z * localScale.z);
    }
}
