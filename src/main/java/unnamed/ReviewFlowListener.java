package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Kind 0: once the store hands a review ticket, the in-app review is shown over the activity. A
 * failed request (no Play Store) ends here without a prompt.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final int kind;
    public final Object owner;

    public ReviewFlowListener(ReviewManager manager, int kind, Object owner) {
        this.manager = manager;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        switch (this.kind) {
            case 0:
                if (task.isSuccessful()) {
                    this.manager.launchReviewFlow((Activity) this.owner, task.getResult());
                }
                break;
        }
    }
}
