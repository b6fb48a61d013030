package raldetor.halloween.wallpaper.interfaces;

/**
 * Answer of a server call: the result on success, the error's message on failure.
 */
public interface IResultListener<T> {
    void onSuccess(T result);

    void onFail(String message);
}
