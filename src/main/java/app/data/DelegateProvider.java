/*
 * Gives access to the OpenHelper that another helper wraps and forwards to.
 */
package app.data;

public interface DelegateProvider {
    sqlite.OpenHelper getDelegate();
}
