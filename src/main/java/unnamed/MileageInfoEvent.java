package unnamed;

/**
 * Mileage reported by the head unit (NaviMessages item 2), shown through the float_format string.
 */
public class MileageInfoEvent {
    private final float totalMileage;
    private final float subtotalMileage;

    public MileageInfoEvent(float totalMileage, float subtotalMileage) {
        this.totalMileage = totalMileage;
        this.subtotalMileage = subtotalMileage;
    }

    public float getTotalMileage() {
        return totalMileage;
    }

    public float getSubtotalMileage() {
        return subtotalMileage;
    }
}
