package app;

import android.content.Context;

/**
 * The screen that holds a list of diagnosis log files: the list's context, and the deletion of
 * the file of a row.
 */
public interface LogListHost {
    Context getContext();

    /**
     * position is the row's index in the list; the file of that row is deleted.
     */
    void deleteLogFile(int position);
}
