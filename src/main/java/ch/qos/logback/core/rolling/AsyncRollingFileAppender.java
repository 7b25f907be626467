package ch.qos.logback.core.rolling;

import ch.qos.logback.core.AsyncFileAppender;
import ch.qos.logback.core.spi.DeferredProcessingAware;

import java.util.concurrent.ExecutorService;

/**
 * A RollingFileAppender that writes (and rolls over) on a thread of its own, in the order the
 * events came. stop() writes what is still queued first.
 */
public class AsyncRollingFileAppender<E> extends RollingFileAppender<E> {

    private ExecutorService writer;

    @Override
    public void start() {
        writer = AsyncFileAppender.newWriter("AsyncRollingFileAppender");
        super.start();
    }

    @Override
    protected void append(final E event) {
        if (event instanceof DeferredProcessingAware) {
            ((DeferredProcessingAware) event).prepareForDeferredProcessing();
        }
        writer.execute(() -> AsyncRollingFileAppender.super.append(event));
    }

    @Override
    public void stop() {
        AsyncFileAppender.drain(writer);
        super.stop();
    }
}
