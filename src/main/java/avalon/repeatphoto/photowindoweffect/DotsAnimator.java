package avalon.repeatphoto.photowindoweffect;

/**
 * Moves the highlighted dot one step every 300 ms and bounces between the ends. With 3 dots the
 * index runs 0, 1, 2, 1, 0, 1 and so on.
 */
class DotsAnimator implements Runnable {
    final DotsProgressBar progressBar;

    DotsAnimator(DotsProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.activeIndex = (progressBar.activeIndex + progressBar.step);
        // Past either end the direction flips and the index steps back inside the range. With
        // fewer than two dots it stays at 0.
        if (progressBar.activeIndex < 0) {
            progressBar.activeIndex = 1;
            progressBar.step = 1;
        } else if (progressBar.activeIndex > progressBar.dotsCount - 1) {
            if (progressBar.dotsCount - 2 >= 0) {
                progressBar.activeIndex = (this.progressBar.dotsCount - 2);
                progressBar.step = -1;
            } else {
                progressBar.activeIndex = 0;
                progressBar.step = 1;
            }
        }
        progressBar.invalidate();
        // Reposts itself every time, so the animation stops only when progressBar.animator is
        // removed from the handler, as it is when the bar leaves its window.
        progressBar.handler.postDelayed(progressBar.animator, 300L);
    }
}
