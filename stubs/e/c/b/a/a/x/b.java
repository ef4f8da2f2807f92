// Stand-in for the ad SDK's initialisation status that its completion callback receives.
package e.c.b.a.a.x;

public class b
{
}
