/*
 * Declares a subclass of BaseActivity4 that adds no members or behaviour.
 */
package app.base3;

import base.BaseActivity4;

public class ServiceBase extends BaseActivity4 {
}
