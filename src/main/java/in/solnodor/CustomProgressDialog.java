package in.solnodor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * A "please wait" dialog: the given image turning in the middle of the screen. The screen
 * dismisses it when the reply has come; a touch outside leaves it, the back key closes it.
 */
public class CustomProgressDialog extends Dialog {
    private final ImageView image;

    public CustomProgressDialog(Context context, int imageResource) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        image = new ImageView(context);
        image.setImageResource(imageResource);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        setContentView(image, new ViewGroup.LayoutParams(size, size));
    }

    @Override
    public void show() {
        super.show();
        image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
    }
}
