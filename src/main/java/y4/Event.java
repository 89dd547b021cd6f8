/*
 * Carries one value through the bus; the value's runtime class chooses which listeners receive it.
 */
package y4;

/**
 * 总线上传递的事件，value 的类型决定谁收到它。
 */
public class Event<T> {
    public T value;

    public Event(T value) {
        this.value = value;
    }
}
