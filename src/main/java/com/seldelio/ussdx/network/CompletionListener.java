package com.seldelio.ussdx.network;

/**
 * Told when a BackgroundTask ends; thrown is null when it succeeded.
 */
public interface CompletionListener
{
  public abstract void
  onComplete( BackgroundTask task, Throwable thrown );
}
