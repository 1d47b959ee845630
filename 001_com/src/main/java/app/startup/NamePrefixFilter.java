package app.startup;

import java.io.File;
import java.io.FileFilter;

/**
 * A {@link FileFilter} implementation which will filter out file names which
 * start with a specific prefix
 */
final class NamePrefixFilter implements FileFilter {

    final String prefix;

    /**
     * Create an instance
     *
     * @param prefix the prefix used for filtering
     */
    NamePrefixFilter(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(final File pathname) {
        // Returns true for names that do not start with prefix, so matching files are excluded. A
        // null prefix throws NullPointerException.
        return !pathname.getName().startsWith(prefix);
    }

}
