package com.renrolia.games.common;

/**
 * The EventQueue is a class that implements a thread safe fifo queue of events (type and param pairs)
 * that can be used easily to queue multiple events in the queue and pop and proccess them later.
 */

public class EventQueue {
  /**
   * Ring buffer in which both indexes move downward: push writes at init, pop reads at end, and
   * init == end means empty.
   */
  private int[][] events;
  private int init;
  private int end;

  private short capacity;

  /** 
   * Creates a new queue with the specified number of items as capacity
   * @param capacity the capacity of the queue in number of events
   */
  public EventQueue(short capacity) {
    this.capacity = capacity;
    this.end = 0;
    this.init = 0;
    this.events = new int[capacity][2];
  }

  /**
   * Pushes a new event into the queue if not full
   * @param type the type of event
   * @param param the param associated with the event
   * @return true if could push the event, false elsewhere (full queue)
   */
  public synchronized boolean pushEvent(int type, int param) {
    // One slot is always left unused, so the queue holds at most capacity - 1 events, which tells
    // a full queue apart from an empty one.
    if(this.end != this.init - 1 && (this.end != this.capacity - 1 || this.init != 0)) {
      this.events[this.init][0] = type;
      this.events[this.init][1] = param;
      --this.init;
      if(this.init < 0)
        this.init = this.capacity - 1;
      return true;
    }
    return false;
  }

  /**
   * Returns the next event o pop from the queue if there are, if not returns null
   * @return an event {type, param} to be proccessed (null if fifo queue empty)
   */
  public synchronized int[] popEvent() {
    if(this.end == this.init) return null;
        
    // Returns the stored row itself, not a copy, so a later push into that slot overwrites it.
    int[] ret = this.events[this.end--];
    if(this.end < 0) this.end = this.capacity - 1;
        
    return ret;
  }

  /**
   * Clears all the events in the queue
   */
  public synchronized void clearEvents() {
    this.init = 0;
    this.end = 0;
  }

  /**
   * Frees the class from memory
   */
  public void destroy() {
    this.events = null;
  }
}
