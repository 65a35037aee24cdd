package videoedit;

/**
 * The type of the video edit service that {@code service.ServiceHolder} holds; the screens cast
 * it to the implementation they call.
 */
public interface VideoEditService {
}
