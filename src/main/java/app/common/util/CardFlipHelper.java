/*
 * Runs a card-flip transition between two views using four animators inflated from resources. Each
 * call re-inflates them into the shared static fields, pairs them into a forward set and a reverse
 * set, and starts only the set chosen by the flag.
 */
package app.common.util;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import app.resources.AnimatorRes;

public class CardFlipHelper {

  public static AnimatorSet frontAnim;

  public static AnimatorSet backAnim;

  public static AnimatorSet frontAnim_flipped;

  public static AnimatorSet backAnim_flipped;

  /**
   * rootLayout is animated as the front face and rootLayoutFlipped as the back face in both sets.
   * Passing true plays the forward flip; passing false plays the reverse one.
   */
  public static void flipCard(Context context, final View rootLayout, final View rootLayoutFlipped, boolean isFirstCardDisplay)
  {
    frontAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorRes.card_flip_left_in);
    backAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorRes.card_flip_right_out);
    frontAnim_flipped = (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorRes.card_flip_left_out);
    backAnim_flipped = (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorRes.card_flip_right_in);

    AnimatorSet front = new AnimatorSet();
    AnimatorSet back = new AnimatorSet();

    frontAnim.setTarget(rootLayout);
    backAnim.setTarget(rootLayoutFlipped);

    front.playTogether(frontAnim, backAnim);

    frontAnim_flipped.setTarget(rootLayout);
    backAnim_flipped.setTarget(rootLayoutFlipped);
    back.playTogether(backAnim_flipped, frontAnim_flipped);

    if(isFirstCardDisplay)
      front.start();
    else
      back.start();
  }
}
