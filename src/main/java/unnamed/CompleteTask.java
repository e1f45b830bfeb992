package unnamed;

import com.amap.api.col._3n.ay;

public final class CompleteTask extends TaskBase {
    public CompleteTask(ay aMapNaviCore) {
        super(1, aMapNaviCore);
    }

    @Override
    public final void onFailure(int totalSize) {
        setState(item.m);
        item.t(item.m);
        item.w().a();
    }

    @Override
    public final void onSuccess() {
        setState(item.k);
        item.t(item.k);
        item.w().a();
    }

    @Override
    public final void onCancel() {
        // A cancel sets the complete code to 0 before item.x(). release only calls item.x().
        item.setCompleteCode(0);
        item.x();
    }

    @Override
    public final void release() {
        item.x();
    }
}
