package b.a.a.s.i;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a resource of type Z in an ImageView and starts it when it is animatable.
 */
public abstract class d<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {
    // Set only while the current resource is animatable
    private Animatable animatable;

    public d(ImageView view) {
        super(view);
    }

    /**
     * Points animatable only at an animatable resource and starts it at once. Any other resource,
     * null included, clears it, so later start and stop calls do nothing.
     */
    private void maybeUpdateAnimatable(Z resource) {
        if (resource instanceof Animatable) {
            this.animatable = (Animatable) resource;
            this.animatable.start();
            return;
        }
        this.animatable = null;
    }

    private void setResourceInternal(Z resource) {
        a(resource);
        maybeUpdateAnimatable(resource);
    }

    @Override
    public void onStart() {
        if (this.animatable != null) {
            this.animatable.start();
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        setResourceInternal(null);
        setDrawable(drawable);
    }

    protected abstract void a(Z resource);

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        // With no transition, or one that returns false, the resource is set directly. Otherwise
        // a(resource) is skipped and only the animation state is updated.
        if (transition == null || !transition.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            maybeUpdateAnimatable(resource);
        }
    }

    @Override
    public void onStop() {
        if (this.animatable != null) {
            this.animatable.stop();
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        setResourceInternal(null);
        setDrawable(drawable);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
        // Stops the animation before setResourceInternal(null) drops the only reference to it.
        if (this.animatable != null) {
            this.animatable.stop();
        }
        setResourceInternal(null);
        setDrawable(drawable);
    }

    public void setDrawable(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }
}
