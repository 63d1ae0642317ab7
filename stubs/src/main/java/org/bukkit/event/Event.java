// Stand-in for Bukkit's Event (stubs/, see README): the stand-in server hands each one to the
// registered listeners.
package org.bukkit.event;

public abstract class Event {
}
