package b.a.a.s.i;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a resource of type Z in an ImageView and starts it when it is animatable.
 */
public abstract class d<Z> extends i<ImageView, Z> implements b.a.a.s.j.b_2.a_2 {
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
    public void a() {
        if (this.i != null) {
            this.i.start();
        }
    }

    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
        c((Z) null);
        d(drawable);
    }

    protected abstract void a(Z z);

    @Override
    public void a(Z resource, b.a.a.s.j.b_2<? super Z> transition) {
        // With no transition, or one that returns false, the resource is set directly. Otherwise
        // a(resource) is skipped and only the animation state is updated.
        if (transition == null || !transition.a(resource, this)) {
            c(resource);
        } else {
            b(resource);
        }
    }

    @Override
    public void b() {
        if (this.i != null) {
            this.i.stop();
        }
    }

    @Override
    public void b(Drawable drawable) {
        super.b(drawable);
        c((Z) null);
        d(drawable);
    }

    @Override
    public void c(Drawable drawable) {
        super.c(drawable);
        // Stops the animation before c(null) drops the only reference to it.
        if (this.i != null) {
            this.i.stop();
        }
        c((Z) null);
        d(drawable);
    }

    public void d(Drawable drawable) {
        ((ImageView) this.c).setImageDrawable(drawable);
    }
}
