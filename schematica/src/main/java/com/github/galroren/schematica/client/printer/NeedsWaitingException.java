/*
 * Declares an empty checked exception with no fields or message.
 */
package com.github.galroren.schematica.client.printer;

class NeedsWaitingException extends Exception
{
}
