// Stand-in for the unserved ExpectAnim library, written from this app's callers.
package com.github.florent37.expectanim.listener;

import com.github.florent37.expectanim.ExpectAnim;

public interface AnimationEndListener {
    void onAnimationEnd(ExpectAnim expectAnim);
}
