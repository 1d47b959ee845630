/*
 * A callback with no arguments and no result, run through execute.
 */
package app.web.api;

public interface ActionHandler {
    void execute();
}
