// Stand-in replacement for recyclerview-animators 2.x (not served by any registry): added items
// fade in (the DefaultItemAnimator's own add animation).
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInAnimator extends DefaultItemAnimator {

    public FadeInAnimator() {
    }
}
