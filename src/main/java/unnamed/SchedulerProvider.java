package unnamed;

public class SchedulerProvider {
    public static <T> d20<T, T> ioToMainTransformer() {
        return upstream -> upstream.r(o50.a())
                .i(l20.a());
    }
}
