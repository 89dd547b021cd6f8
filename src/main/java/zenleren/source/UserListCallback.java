/*
 * onUserList receives the member user ids as a list.
 */
package zenleren.source;

import java.util.List;

/**
 * Told the user ids of a meeting's members, when there are any.
 */
public interface UserListCallback {
    void onUserList(List<String> users);
}
