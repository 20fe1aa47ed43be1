package android.support.v7.internal.a;

import android.support.v4.view.ce;
import android.support.v4.view.ff;
import android.view.View;

class g
extends ff {
    final f a;

    g(f owner) {
        this.a = owner;
    }

    // Hides the container views and clears the running animation.
    @Override
    public void b(View view) {
        if (this.a.C && this.a.s != null) {
            ce.b(this.a.s, 0.0f);
            ce.b(this.a.o, 0.0f);
        }
        if (this.a.r != null && this.a.z == 1) {
            this.a.r.setVisibility(8);
        }
        this.a.o.setVisibility(8);
        this.a.o.setTransitioning(false);
        this.a.H = null;
        this.a.e();
        if (this.a.n != null) {
            ce.r(this.a.n);
        }
    }
}
