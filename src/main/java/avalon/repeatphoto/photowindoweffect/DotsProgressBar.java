/*
 * Draws a horizontally centred row of filled dots (radius 8, spacing 7, six unless setDotsCount
 * changes the count), filling the dot at activeIndex with the active paint and every other dot
 * with white. All three constructors set the same defaults, wrap this view in a DotsAnimator and
 * call init. init sets up both paints and then posts that animator on the view's Handler right
 * away. The view asks for a height of one dot diameter plus vertical padding and takes whatever
 * width its parent specifies. The pending animator post is removed when the view leaves its
 * window.
 */
package avalon.repeatphoto.photowindoweffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View
{

	private int width;
	private int height;

    private float dotRadius;
    Runnable animator;
    Handler handler;
    
    int dotsCount;
    private int dotSpacing;

    /**
     * Index of the filled dot. The value -1 that startAnimation sets matches no index, so every
     * dot is then drawn inactive.
     */
    int activeIndex;

	private Paint activePaint;
	private Paint inactivePaint;

	public DotsProgressBar(Context context) {
        super(context);
        this.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        handler = new Handler();
        activeIndex = 0;
        dotSpacing = 7;
        dotsCount = 6;
        step = 1;

        animator = new DotsAnimator (this) ;

        init(context);        
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();
        activeIndex = 0;
        dotSpacing = 7;
        dotsCount = 6;
        step = 1;

        animator = new DotsAnimator (this) ;

        init(context);        
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();
        activeIndex = 0;
        dotSpacing = 7;
        dotsCount = 6;
        step = 1;

        animator = new DotsAnimator (this) ;

        init(context);        
    }
    
    private void init(Context context)
    {
        dotRadius = 8;

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#F1A256"));

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#ffffff"));

    	startAnimation();
    }
    /**
     * Removing any pending post before posting again leaves one queued run of the animator from
     * this call, even if animation is started twice in a row.
     */
    public void startAnimation() {
    	activeIndex = -1;
    	handler.removeCallbacks(animator);
        handler.post(animator);
    }
    int step ;

    @Override
    protected void onDetachedFromWindow() {
        // The animator stops with the screen that shows the dots.
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The start x is half the width left over after all diameters and gaps. For example, width
        // 200 with six dots gives 200 - 96 - 35 = 69, so 34.5. That value is used as the first
        // centre, and each later centre is one diameter plus one gap (23) further right.
        float dotX = (width -(dotsCount * dotRadius * 2) - ((dotsCount - 1) * dotSpacing))/ 2;
        // Integer division, so a height of 17 puts the dots at y 8.
        float dotY = height /2 ;

        for (int i = 0; i < dotsCount; i++)
        {
            if (i == activeIndex )
            	canvas.drawCircle(dotX,dotY, dotRadius, activePaint);
            else
            	canvas.drawCircle(dotX,dotY, 
                        dotRadius, 
                        inactivePaint);
            dotX += dotRadius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);

        // The cast applies to dotRadius alone, so radius 8 with 4 px padding top and bottom gives
        // 16 + 8 = 24.
        height = (int)dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(width, height);
    }

	public void setDotsCount(int count) {
		// No redraw is requested here, so a new count only appears at the next draw.
		dotsCount = count;
	}
}
