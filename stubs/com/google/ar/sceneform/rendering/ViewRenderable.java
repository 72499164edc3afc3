// Stand-in for Sceneform (a renderer): a renderable that shows an Android view. build() inflates
// the layout at once and returns an already completed future.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {

    private final View view;

    private ViewRenderable(View view) {
        this.view = view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public View getView() {
        return view;
    }

    public static final class Builder {

        private Context context;
        private int layoutResource;

        private Builder() {
        }

        public Builder setView(Context context, int layoutResource) {
            this.context = context;
            this.layoutResource = layoutResource;
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            View view = LayoutInflater.from(context).inflate(layoutResource, null);
            return CompletableFuture.completedFuture(new ViewRenderable(view));
        }
    }
}
