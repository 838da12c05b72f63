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
    private Animatable i;

    public d(ImageView view) {
        super(view);
    }

    /**
     * Keeps i pointing only at an animatable resource and starts it at once. Any other resource,
     * null included, clears i, so later start and stop calls do nothing.
     */
    private void b(Z resource) {
        if (resource instanceof Animatable) {
            this.i = (Animatable) resource;
            this.i.start();
            return;
        }
        this.i = null;
    }

    private void c(Z resource) {
        a(resource);
        b(resource);
    }

    @Override
    public void onStart() {
        if (this.i != null) {
            this.i.start();
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        c(null);
        setDrawable(drawable);
    }

    protected abstract void a(Z z);

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        // With no transition, or one that returns false, the resource is set directly. Otherwise
        // a(resource) is skipped and only the animation state is updated.
        if (transition == null || !transition.transition(resource, this)) {
            c(resource);
        } else {
            b(resource);
        }
    }

    @Override
    public void onStop() {
        if (this.i != null) {
            this.i.stop();
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        c(null);
        setDrawable(drawable);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
        // Stops the animation before c(null) drops the only reference to it.
        if (this.i != null) {
            this.i.stop();
        }
        c(null);
        setDrawable(drawable);
    }

    public void setDrawable(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }
}
