package unnamed;

public class NoOpCallback implements AboutView {
}
