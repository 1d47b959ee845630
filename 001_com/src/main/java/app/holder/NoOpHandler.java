/*
 * Handler2 implementation with no members, used as Holder's default handler.
 */
package app.holder;

public final class NoOpHandler implements Handler2
{
}
