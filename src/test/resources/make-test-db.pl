#!/usr/bin/perl
# Writes test-city.mmdb and test-country.mmdb here from made-up records (Debian: libmaxmind-db-writer-perl).
use strict;
use warnings;
use utf8;
use MaxMind::DB::Writer::Tree;

sub write_db {
    my ($type, $file, %records) = @_;
    my $tree = MaxMind::DB::Writer::Tree->new(
        ip_version => 4,
        record_size => 24,
        database_type => $type,
        languages => ['en', 'de'],
        description => { en => 'Made-up test records' },
        remove_reserved_networks => 0,
        map_key_type_callback => sub { $_[0] =~ /^(country|city|names)$/ ? 'map' : 'utf8_string' },
    );
    $tree->insert_network($_, $records{$_}) for keys %records;
    open my $fh, '>:raw', $file or die "$file: $!";
    $tree->write_tree($fh);
    close $fh;
}

write_db('Test-City', 'test-city.mmdb',
    '192.0.2.0/24' => {
        country => { iso_code => 'DE', names => { en => 'Germany', de => 'Deutschland' } },
        city => { names => { en => 'Munich', de => 'München' } },
    },
    '198.51.100.0/24' => {
        country => { iso_code => 'GB', names => { en => 'United Kingdom' } },
        city => { names => { en => 'London' } },
    },
    '203.0.113.0/24' => { country => { iso_code => 'ZZ' } },
);
write_db('Test-Country', 'test-country.mmdb',
    '192.0.2.0/24' => { country => { iso_code => 'DE', names => { en => 'Germany' } } });
